// Stand-in for com.tencent.tauth.UiError of the QQ Connect SDK (not on Maven Central).
package com.tencent.tauth;

public class UiError {
}
