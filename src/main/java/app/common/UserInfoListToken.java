/*
 * Captures the generic type List<LoginUserInfo> so Gson can deserialize that list.
 */
package app.common;

import com.google.gson.reflect.TypeToken;
import com.mz.hmmodel.LoginUserInfo;

import java.util.List;

public final class UserInfoListToken extends TypeToken<List<LoginUserInfo>> {
}
