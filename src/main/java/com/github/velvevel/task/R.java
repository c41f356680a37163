package com.github.velvevel.task;

public final class R {

    private R() {
    }

}
