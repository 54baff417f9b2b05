package com.mz.hmsdkinterface;

import com.mz.hmmodel.LoginUserInfo;

import java.util.List;

public interface RemoveUserinfoListner {
    public void removeuserinfosuccess(int position,List<LoginUserInfo> loginUserInfos);


}
