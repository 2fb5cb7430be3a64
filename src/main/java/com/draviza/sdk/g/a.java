package com.draviza.sdk.g;

public interface a {

    void k(String data);

    void l(String error);

}
