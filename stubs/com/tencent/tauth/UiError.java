// Stand-in for the QQ SDK's error; the stand-in never fails a share.
package com.tencent.tauth;

public class UiError {
}
