// Stand-in for the Baidu client update SDK's update rule; the stand-in has none.
package com.baidu.clientupdate.appinfo;

public class RuleInfo {
}
