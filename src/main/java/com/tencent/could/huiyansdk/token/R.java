package com.tencent.could.huiyansdk.token;

public final class R {

}
