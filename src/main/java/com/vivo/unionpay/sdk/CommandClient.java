/*
 * Keeps one binder connection from the host app to the payment app's command service, sends SDK
 * commands over it and turns its replies into callbacks on the main thread. init opens the payment
 * app's activity, then after 100 ms binds and sends an InitCommand. The bind completes
 * asynchronously, so a send made while unbound is held in pendingCommand and starts a bind.
 * onServiceConnected registers the reply callback and then flushes the held command. Replies come
 * in through doCommandCallback and are dispatched by key in onServerCommand, while jump commands
 * are launched locally instead of going over the binder.
 */
package com.vivo.unionpay.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.unionpay.aidl.IClientCallback;
import com.vivo.unionpay.aidl.ICommandService;
import com.vivo.unionpay.sdk.callback.BaseCallback;
import com.vivo.unionpay.sdk.callback.BaseCommand;
import com.vivo.unionpay.sdk.callback.InitCommand;
import com.vivo.unionpay.sdk.callback.InstallCheckCallback;
import com.vivo.unionpay.sdk.callback.JumpCallback;
import com.vivo.unionpay.sdk.callback.JumpCommand;
import com.vivo.unionpay.sdk.callback.LifecycleCommand;
import com.vivo.unionpay.sdk.callback.LoginCallback;
import com.vivo.unionpay.sdk.callback.PayCallback;
import com.vivo.unionpay.utils.UnionLogger;

public class CommandClient {
    private static CommandClient instance;
    /**
     * Application context set by init; binding and the connection callbacks dereference it, so
     * init must run before any send.
     */
    private Context context;
    /**
     * Non-null only between onServiceConnected and onServiceDisconnected; a null value is what
     * makes sendCommandToServer queue the command and rebind.
     */
    private ICommandService commandService;
    /**
     * Main-looper handler created in init; onServerCommand posts every reply on it, so it needs
     * init to have run.
     */
    private Handler handler;

    /**
     * Only one command is kept. A second send before the connection comes up replaces the first,
     * so only the latest one is delivered; a lifecycle command replaces only a lifecycle command.
     */
    private BaseCommand pendingCommand;


    private CommandClient() {
    }

    public static synchronized CommandClient getInstance() {
        if (instance == null) {
            instance = new CommandClient();
        }
        return instance;
    }

    private boolean bindCommandService() {
        Intent intent = new Intent("com.vivo.unionpay.aidl.commandservice");
        intent.setPackage("com.vivo.unionpay");
        intent.setComponent(new ComponentName("com.vivo.unionpay",
                "com.vivo.unionpay.aidl.CommandService"));

        // The result says whether the bind was started, not whether the service is connected;
        // onServiceConnected arrives later on the main thread.
        return context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            UnionLogger.info("CommandClient", "onServiceConnected");
            commandService = ICommandService.Stub.asInterface(service);
            boolean register = true;
            try {
                commandService.registerClient(callback, context.getPackageName(), 1400);
                //IBinder的对象传过去，用来判断进程死亡
                commandService.registerProcessDeath(new Binder(), context.getPackageName());
            } catch (RemoteException e) {
                e.printStackTrace();
                register = false;
            }
            UnionLogger.debug("CommandClient", "onServiceConnected, register = " + register);
            // The client is registered before the held command is flushed, so a reply to that
            // command can reach callback; a RemoteException during registration is only logged and
            // the flush still happens.
            if (pendingCommand != null) {
                sendCommandToServer(context.getPackageName(), pendingCommand);
                pendingCommand = null;

            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            UnionLogger.debug("CommandClient", "onServiceDisconnected, name = " + name);
            // Clearing the proxy makes later sends queue their command and start a new bind.
            commandService = null;
        }
    };

    private IClientCallback.Stub callback = new IClientCallback.Stub() {

        @Override
        public void doCommandCallback(int commandType, String commandData)
                throws RemoteException {
            // Runs on a binder thread, so onServerCommand hands the work to the main handler.
            onServerCommand(commandType, commandData);

        }
    };

    public void onServerCommand(final int commandKey, final String data) {
        BaseCallback target = null;
        // Keys 10001, 10002, 10003 and 10005 each get a fresh callback object per reply; any other
        // key leaves target null and is only logged.
        switch (commandKey) {
            case 10001:
                target = new LoginCallback();
                break;
            case 10002:
                target = new PayCallback();
                break;
            case 10003:
                target = new InstallCheckCallback();
                break;
            case 10005:
                target = new JumpCallback();
                break;
        }
        if (target != null) {
            final BaseCallback finalTarget = target;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    finalTarget.run(context, data);
                }
            });
        } else {
            UnionLogger.error("CommandClient", "onReceiveServerCommand, null command, commandKey = " + commandKey);
        }
    }


    public void init(Context context) {
        this.context = context.getApplicationContext();
        handler = new Handler(this.context.getMainLooper());
        pullUpApp();
        // The runnable runs on the main thread, where onServiceConnected is also delivered, so on
        // a first init commandService is still null when InitCommand is sent; it becomes the
        // pending command and goes out once connected.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean bind = bindCommandService();
                UnionLogger.info("CommandClient", "init, result = " + bind);
                sendCommandToServer(CommandClient.this.context.getPackageName(), new InitCommand());
            }
        }, 100);
    }

    private void pullUpApp() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.vivo.unionpay",
                    "com.vivo.unionpay.ui.UnionActivity"));
            // Required because the activity is started from the application context, not an
            // Activity; if the payment app is missing, the failure is only logged and init still
            // goes on to bind.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            UnionLogger.error("CommandClient", "doPullup is failed");
        }

    }

    public void sendCommandToServer(String clientPkg, BaseCommand command) {
        if (commandService == null) {
            UnionLogger.warn("CommandClient", "sendCommandToServer error, remoteService is null! " +
                    "command = " + command.getClass().getSimpleName());
            // Example: while a pay JumpCommand is pending, a resume LifecycleCommand arriving now
            // is dropped and the jump stays pending.
            if (pendingCommand == null || pendingCommand instanceof LifecycleCommand
                    || !(command instanceof LifecycleCommand)) {
                pendingCommand = command;
            }
            boolean startResult = bindCommandService();
            UnionLogger.warn("CommandClient", "sendCommandToServer, result = " + startResult);
            return;
        }
        // Jump commands are launched here instead of going over the binder, and clientPkg is
        // unused for them; a jump queued while unbound runs from onServiceConnected.
        if (command instanceof JumpCommand) {
            ((JumpCommand) command).launch();
            return;
        }
        try {
            commandService.doCommand(command.getCommandId(), command.toEncodedString(), clientPkg, 1400);
        } catch (RemoteException e) {
            UnionLogger.debug("CommandClient", "sendCommandToServer exception: ", e);
        }
    }
}
