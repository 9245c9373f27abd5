package com.torlalor.ui.baijia;

/**
 * The share sheet as the article, chat, card and live pages open it: the same page as
 * ShareFragment, fed with a "shareContent" web page.
 */
public class ShareFragment2 extends ShareFragment {
}
