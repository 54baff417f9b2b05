package app.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import android.os.Build;
import android.util.DisplayMetrics;

import app.common.LoginUserStore;
import com.mz.solbetor.HMApi;
import com.mz.solbetor.HMApiProtocol;
import com.mz.solbetor.SdkTestBase;
import core.SdkConfig;

import org.junit.Test;

import java.util.Map;

public class AccountSdkTest extends SdkTestBase {
    @Test
    public void initActivatesTheDeviceAndKeepsItsUuid() {
        // This test sends no activation itself, so the request read here is the one made during
        // setup.
        Map<String, String> activation = backend.last(HMApiProtocol.AC_GAME);
        DisplayMetrics screen = game.getResources().getDisplayMetrics();
        String uuid = game.getSharedPreferences("common_save_key", 0).getString("uuid", "");
        // 36 characters is the text form of a UUID: 32 hex digits plus four hyphens.
        assertEquals(36, uuid.length());
        assertEquals(uuid, activation.get("Idfv"));
        assertEquals(uuid, activation.get("deviceid"));
        assertEquals(Build.MODEL, activation.get("ptype"));
        assertEquals(String.valueOf(screen.widthPixels), activation.get("pwidth"));
        assertEquals(String.valueOf(screen.heightPixels), activation.get("pheight"));
        assertEquals("121", activation.get("gameid"));
        assertEquals("328", activation.get("channelid"));
        assertEquals("1121328", activation.get("packageid"));
        assertEquals("com.mz.solbetor", activation.get("packageName"));
        assertEquals("328", SdkConfig.instance.appKey);
        assertSame(game, SdkConfig.instance.context);
        assertSame(game, LoginUserStore.getInstance().context);

        // Another installed package must change neither the reported package name nor the stored
        // uuid.
        PackageInfo other = new PackageInfo();
        other.packageName = "zz.other.app";
        shadowOf(game.getPackageManager()).installPackage(other);
        unity("HXSDKInit");
        // Waits until exactly two activation requests are recorded: the one from setup and the one
        // from this HXSDKInit.
        await(() -> backend.requests.stream().filter(r -> HMApiProtocol.AC_GAME.equals(r.get("protocol"))).count() == 2);
        assertEquals(uuid, backend.last(HMApiProtocol.AC_GAME).get("Idfv"));
        assertEquals("com.mz.solbetor", backend.last(HMApiProtocol.AC_GAME).get("packageName"));
    }

    @Test
    public void roleInfoSendsTheRoleValues() {
        HMApi.roleInfo("game", "u1", "r1", "12", "3", "s1", "hero");
        await(() -> backend.last(HMApiProtocol.ROLE_INFO) != null);
        Map<String, String> role = backend.last(HMApiProtocol.ROLE_INFO);
        assertEquals("u1", role.get("userId"));
        assertEquals("r1", role.get("roleId"));
        assertEquals("12", role.get("roleLevel"));
        assertEquals("3", role.get("vipLevel"));
        assertEquals("s1", role.get("serverName"));
        assertEquals("hero", role.get("roleName"));
        assertEquals("game", role.get("gameName"));
    }
}
