package com.mz.hmsdkinterface;

public interface Deleteaccountlistener {
    public void deleteaccountsuccess();
}
