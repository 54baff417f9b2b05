package com.mz.hmsdkinterface;

public interface SDKStartListenner {
    public void StartResult(Boolean result);
}
