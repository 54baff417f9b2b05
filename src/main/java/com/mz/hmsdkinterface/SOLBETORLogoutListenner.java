package com.mz.hmsdkinterface;

public interface SOLBETORLogoutListenner {
    public void HMLogout();
}
