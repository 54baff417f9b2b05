/*
 * Callback for removing a listed user whose body is empty, so it reacts to no removal.
 */
package com.mz.hmactivity;

import com.mz.hmmodel.LoginUserInfo;
import com.mz.hmsdkinterface.RemoveUserinfoListner;

import java.util.List;

public final class EmptyRemoveUserInfoListener implements RemoveUserinfoListner {
    @Override
    public final void removeuserinfosuccess(int position, List<LoginUserInfo> list) {

    }
}
