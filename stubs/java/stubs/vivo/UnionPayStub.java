/*
 * Stand-in for the plug-in app com.vivo.unionpay (the "services security plug-in": billing and
 * login) and for the flyHeart tracking server. It is not the real app or server:
 * - the app: install() marks the package installed and registers CommandService with Robolectric
 *   for the component CommandClient binds; absent() makes it missing, so that bind fails as on a
 *   device without the app;
 * - CommandService records every command and answers through the registered IClientCallback:
 *   a login command (id 3) from the account signed in on the device (AccountManager, type
 *   BBKOnLineService), refusing with 102 when there is none;
 * - its openjump page: openJump(game) takes the page the game started, and answers a pay (key
 *   10002) UNPAID (status 2), or 4 when the pay params lack appId or order number; only a test's
 *   own setPaid(true) makes it answer paid (0);
 * - the tracking server: a /flyHeart route on StubServer that accepts every report (StubServer
 *   records what was sent).
 * Every test starts with absent() (com.ralsatec.TestSdkApplication). Both entry points also forget
 * a connection to the plug-in of an earlier test's application, as a fresh process would have none.
 */
package stubs.vivo;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.vivo.unionpay.aidl.IClientCallback;
import com.vivo.unionpay.aidl.ICommandService;
import com.vivo.unionpay.sdk.CommandClient;

import org.json.JSONObject;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.StubServer;

public final class UnionPayStub {
    public static final String PKG = "com.vivo.unionpay";
    public static final ComponentName SERVICE = new ComponentName(PKG, "com.vivo.unionpay.aidl.CommandService");

    private static volatile boolean paid = false;

    private UnionPayStub() {
    }

    /** One command as the service received it. */
    public static final class Command {
        public final int id;
        public final JSONObject data;
        public final String clientPkg;

        Command(int id, JSONObject data, String clientPkg) {
            this.id = id;
            this.data = data;
            this.clientPkg = clientPkg;
        }
    }

    /** The plug-in's command service. */
    public static final class CommandService extends ICommandService.Stub {
        private final Context context;
        public final List<Command> commands = new CopyOnWriteArrayList<>();
        public volatile IClientCallback client;
        public volatile String clientPkg;
        public volatile int clientVersion;
        public volatile IBinder deathToken;

        CommandService(Context context) {
            this.context = context;
        }

        @Override
        public void registerClient(IClientCallback callback, String pkg, int sdkVersion) {
            client = callback;
            clientPkg = pkg;
            clientVersion = sdkVersion;
        }

        @Override
        public void registerProcessDeath(IBinder token, String pkg) {
            deathToken = token;
        }

        @Override
        public void doCommand(int commandId, String commandData, String pkg, int sdkVersion) throws RemoteException {
            JSONObject data;
            try {
                data = new JSONObject(commandData);
            } catch (Exception e) {
                data = new JSONObject();
            }
            commands.add(new Command(commandId, data, pkg));
            if (commandId == 3) {
                answerLogin();
            }
        }

        private void answerLogin() throws RemoteException {
            AccountManager am = AccountManager.get(context);
            Account[] accounts = am.getAccountsByType("BBKOnLineService");
            JSONObject answer = new JSONObject();
            try {
                if (accounts.length == 0) {
                    answer.put("status", "102");
                } else {
                    answer.put("status", "100");
                    answer.put("uid", am.getUserData(accounts[0], "openid"));
                    answer.put("token", am.getUserData(accounts[0], "vivotoken"));
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            client.doCommandCallback(10001, answer.toString());
        }

        /** The openjump page: a pay answers unpaid unless the test said paid. */
        void openPage(Uri page) throws Exception {
            JSONObject answer = new JSONObject();
            if (TextUtils.isEmpty(page.getQueryParameter("appId"))
                    || TextUtils.isEmpty(page.getQueryParameter("partnerOrderId"))) {
                answer.put("status", "4");
            } else {
                answer.put("status", paid ? "0" : "2");
            }
            client.doCommandCallback(10002, answer.toString());
        }
    }

    private static CommandService service;

    /** The plug-in installed (versionCode 1400) with its command service; pays answer unpaid. */
    public static CommandService install(Context context) throws Exception {
        freshProcess();
        // A device set up without the plug-in (absent(), as every test starts) has it now.
        Method unbindable = ShadowInstrumentation.class.getDeclaredMethod("getUnbindableComponents");
        unbindable.setAccessible(true);
        ((List<?>) unbindable.invoke(Shadow.extract(ShadowInstrumentation.getInstrumentation()))).remove(SERVICE);
        Application app = (Application) context.getApplicationContext();
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.versionCode = 1400;
        info.versionName = "1.4.0.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PKG;
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);
        service = new CommandService(app);
        Intent bind = new Intent("com.vivo.unionpay.aidl.commandservice");
        bind.setPackage(PKG);
        bind.setComponent(SERVICE);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, SERVICE, service);
        trackingServer();
        return service;
    }

    /** No plug-in on the device: binding its service fails and its screens don't start. */
    public static void absent(Context context) throws Exception {
        freshProcess();
        Application app = (Application) context.getApplicationContext();
        Shadows.shadowOf(app.getPackageManager()).removePackage(PKG);
        Shadows.shadowOf(app).declareComponentUnbindable(SERVICE);
        // Its screens the app started went nowhere.
        Intent started = Shadows.shadowOf(app).peekNextStartedActivity();
        while (started != null && started.getComponent() != null
                && PKG.equals(started.getComponent().getPackageName())) {
            Shadows.shadowOf(app).getNextStartedActivity();
            started = Shadows.shadowOf(app).peekNextStartedActivity();
        }
        service = null;
        trackingServer();
    }

    /** Only a test's own call makes the plug-in answer its pays paid. */
    public static void setPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    /**
     * The plug-in's openjump page opening for the game: takes the page the game started and
     * answers it. False when the game started no such page.
     */
    public static boolean openJump(Context game) throws Exception {
        Application app = (Application) game.getApplicationContext();
        Intent intent;
        while ((intent = Shadows.shadowOf(app).getNextStartedActivity()) != null) {
            Uri page = intent.getData();
            if (Intent.ACTION_VIEW.equals(intent.getAction()) && PKG.equals(intent.getPackage())
                    && page != null && "unionpay".equals(page.getScheme())
                    && "unionpay.vivo.com".equals(page.getHost()) && "/openjump".equals(page.getPath())) {
                service.openPage(page);
                return true;
            }
        }
        return false;
    }

    public static void trackingServer() throws Exception {
        StubServer.start().route("/flyHeart", request -> StubServer.Response.json("{\"retcode\":0}"));
    }

    /** A fresh process is connected to no plug-in and holds no command for one. */
    private static void freshProcess() throws Exception {
        paid = false;
        for (String name : new String[]{"commandService", "pendingCommand"}) {
            Field f = CommandClient.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(CommandClient.getInstance(), null);
        }
    }
}
