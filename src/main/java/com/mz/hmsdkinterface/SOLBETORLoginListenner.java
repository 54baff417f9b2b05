package com.mz.hmsdkinterface;

public interface SOLBETORLoginListenner {
    public void HMLoginResult(Object logininfo);
}
