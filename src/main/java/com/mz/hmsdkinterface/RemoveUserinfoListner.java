package com.mz.hmsdkinterface;

import com.mz.hmmodel.LoginUserInfo;

import java.util.List;

public interface RemoveUserinfoListner {
    public void removeuserinfosuccess(int status,List<LoginUserInfo> loginUserInfos);


}
