package com.mz.hmsdkinterface;

public interface SOLBETORApiListenner {
    public void HMApiFailCallback(Object errinfo);
    public void HMApiSuccCallback(Object succinfo);
}
