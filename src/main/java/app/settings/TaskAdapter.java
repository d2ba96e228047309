/*
 * One adapter class fills many callback roles: the int type fixed at construction chooses the
 * branch in e, n and g, and the untyped target field is cast to whatever class each method
 * expects. The other methods ignore type and just cast target, so a caller must pair the
 * constructor's kind and target with the method it will invoke, or that cast throws
 * ClassCastException. Its jobs include retrying or relabelling app set ID failures, loading the
 * flag configuration once under a lock, sending config updates to keyed handlers, and choosing a
 * settings JSON parser by version.
 */
package app.settings;

import adconfig.ConfigStore;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.os.StrictMode;
import android.util.Log;
import android.util.Pair;

import androidx.activity.y;

import appset.AppSetIdClient;

import bridge.SignalBridge;

import client.AdsContext;
import client.CallbackHandle;
import client.FlagsHandle;
import client.ResultCallback;

import com.google.android.gms.internal.ads.a20;
import com.google.android.gms.internal.ads.ab2;
import com.google.android.gms.internal.ads.as1;
import com.google.android.gms.internal.ads.bd1;
import com.google.android.gms.internal.ads.bj_2;
import com.google.android.gms.internal.ads.ch0;
import com.google.android.gms.internal.ads.ch_2;
import com.google.android.gms.internal.ads.cr;
import com.google.android.gms.internal.ads.d20;
import com.google.android.gms.internal.ads.d80;
import com.google.android.gms.internal.ads.d90;
import com.google.android.gms.internal.ads.db1;
import com.google.android.gms.internal.ads.de1;
import com.google.android.gms.internal.ads.dh_2;
import com.google.android.gms.internal.ads.e90;
import com.google.android.gms.internal.ads.ej_2;
import com.google.android.gms.internal.ads.eu1;
import com.google.android.gms.internal.ads.ex;
import com.google.android.gms.internal.ads.fj_2;
import com.google.android.gms.internal.ads.g60;
import com.google.android.gms.internal.ads.gj_2;
import com.google.android.gms.internal.ads.hb1;
import com.google.android.gms.internal.ads.hg_2;
import com.google.android.gms.internal.ads.hj_2;
import com.google.android.gms.internal.ads.i01;
import com.google.android.gms.internal.ads.ib1;
import com.google.android.gms.internal.ads.jf0;
import com.google.android.gms.internal.ads.kf_2;
import com.google.android.gms.internal.ads.lh_2;
import com.google.android.gms.internal.ads.ll;
import com.google.android.gms.internal.ads.m10;
import com.google.android.gms.internal.ads.m92;
import com.google.android.gms.internal.ads.ma2;
import com.google.android.gms.internal.ads.mh_2;
import com.google.android.gms.internal.ads.ng_2;
import com.google.android.gms.internal.ads.nk0;
import com.google.android.gms.internal.ads.nr;
import com.google.android.gms.internal.ads.oa1;
import com.google.android.gms.internal.ads.og_2;
import com.google.android.gms.internal.ads.q91;
import com.google.android.gms.internal.ads.qk1;
import com.google.android.gms.internal.ads.qr;
import com.google.android.gms.internal.ads.r11;
import com.google.android.gms.internal.ads.rr;
import com.google.android.gms.internal.ads.sh0;
import com.google.android.gms.internal.ads.sp1;
import com.google.android.gms.internal.ads.t70;
import com.google.android.gms.internal.ads.u12;
import com.google.android.gms.internal.ads.ud0;
import com.google.android.gms.internal.ads.vu1;
import com.google.android.gms.internal.ads.wh0;
import com.google.android.gms.internal.ads.xg_2;
import com.google.android.gms.internal.ads.yg1;
import com.google.android.gms.internal.ads.z10;

import errors.StatusException;

import holder.ConfigHolder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import packages.PackageInfoProvider;

import registry.FlagsRegistry;

import runtime.AdsRuntime;

import settingsjson.DefaultSettingsTransform;
import settingsjson.SettingsData;
import settingsjson.SettingsTransform;
import settingsjson.SettingsV3Transform;

import signals.EventLogger;
import signals.SignalGenerator;
import signals.WebViewHandle;

import tasks.TaskContinuation;
import tasks.TaskListener;
import tasks.TaskResult;
import tasks.TaskUtils;

import util.ErrorMapper;
import util.LogUtil;

public final class TaskAdapter implements
    sp1, qk1, d20, eu1, bd1, wh0, ch0, g60, hg_2,
    q91, TaskListener, r11, TaskContinuation {
  /**
   * Set once by a constructor; its expected class depends on the method called and, in e, n and g,
   * also on type.
   */
  public final Object target;
  public final int type;

  /**
   * With no target given, kind 9 gets a ConfigHolder (what enableIf and toTask need), kind 28 a
   * Handler on the main looper, and any other kind an empty WeakHashMap.
   */
  public TaskAdapter(int kind) {
    this.type = kind;

    if (kind != 9) {
      if (kind != 28) {
        this.target = new WeakHashMap<Object, Boolean>();
      } else {
        this.target = new Handler(Looper.getMainLooper());
      }
    } else {
      this.target = new ConfigHolder();
    }
  }

  /**
   * Stores value as is; it must be the class that the methods used with this kind cast target to.
   */
  public TaskAdapter(int kind, Object value) {
    this.type = kind;
    this.target = value;
  }

  public TaskAdapter(ex impl) {
    this(16, impl);
  }

  public TaskAdapter(SignalBridge bridge) {
    this(26, bridge);
  }

  /**
   * A false condition does nothing, so an index enabled by an earlier call stays enabled; target
   * must be a ConfigHolder.
   */
  public final void enableIf(int index, boolean condition) {
    if (condition) {
      ((ConfigHolder) target).enable(index);
    }
  }

  /**
   * Builds from whatever enableIf calls have set so far, so call it after them.
   */
  public final t70 toTask() {
    return new t70(((ConfigHolder) target).build());
  }

  /**
   * Maps media_type from a JSON target: 0 gives 2, 1 gives 1, and any other value gives 3,
   * including a missing key (read as -1); for example 5 gives 3.
   */
  public final int getMediaType() {
    int value = ((JSONObject) target).optInt("media_type", -1);
    if (value != 0) {
      return value != 1 ? 3 : 1;
    }
    return 2;
  }

  @Override
  public final vu1 a_6() {
    return new as1((byte[]) target);
  }

  /**
   * Each case casts value and target to that case's classes; the default case only casts value to
   * ab2, so a value of any other class throws ClassCastException there.
   */
  @Override
  public final void e(Object value) {
    switch (type) {
      case 3: {
        qr receiver = (qr) target;
        cr status = (cr) value;
        // receiver.g becomes 1 only when status.g() is true; otherwise it keeps its old value.
        if (status.g()) {
          receiver.g = 1;
        }
        return;
      }
      case 4: {
        rr released = (rr) value;
        LogUtil.debug("Releasing engine reference.");
        ((nr) target).z.k();
        return;
      }
      case 5:
        ((a20) target).a((rr) value);
        return;
      case 11:
        ((jf0) value).y((nk0) target);
        return;
      case 12:
        ((oa1) value).n((CallbackHandle) target);
        return;
      case 13:
        ((sh0) value).E((xg_2) target);
        return;
      case 17: {
        // The target pair's first and second strings become the first and second arguments, in
        // that order.
        Pair item = (Pair) target;
        ((ResultCallback) value).u3((String) item.first, (String) item.second);
        return;
      }
      case 18:
        ((kf_2) value).K2((FlagsHandle) target);
        return;
      case 23: {
        d80 listener = (d80) value;
        int unused = m92.U;
        listener.t(((ma2) target).i.d);
        return;
      }
      default: {
        ab2 ignored = (ab2) value;
        return;
      }
    }
  }

  /**
   * Successful and canceled results pass through unchanged. A StatusException failure with code
   * 43001, 43002, 43003 or 17 is replaced by a fresh delegate.getAppSetId() call, codes 43000 and
   * 15 become new failed results carrying readable messages, and any other failure is returned as
   * is.
   */
  @Override
  public final Object run(TaskResult result) {
    AppSetIdClient manager = (AppSetIdClient) target;

    if (!result.isSuccessful() && !result.isCanceled()) {
      Exception error = result.getException();

      if (error instanceof StatusException) {
        int status = ((StatusException) error).status.statusCode;

        // For example, status 17 skips the messages below and returns the delegate's retry.
        if (status == 43001 || status == 43002 || status == 43003 || status == 17) {
          return manager.delegate.getAppSetId();
        }

        if (status == 43000) {
          result = TaskUtils.fromException(new Exception("Failed to get app set ID due to an internal error. Please try again later."));
        } else if (status == 15) {
          result = TaskUtils.fromException(new Exception("The operation to get app set ID timed out. Please try again later."));
        }
      }
    }

    return result;
  }

  /**
   * Kind 1 reports the failure to the error reporter, logs an "sgf" event and writes a log line;
   * kind 16 maps the throwable to an error and passes it to the ex target; every other kind
   * ignores it.
   */
  @Override
  public final void n(Throwable throwable) {
    switch (type) {
      case 1:
        AdsRuntime.instance.errorReporter.h("SignalGeneratorImpl.initializeWebViewForSignalCollection", throwable);
        SignalGenerator holder = (SignalGenerator) target;
        // Throwable.getMessage() can return null, in which case the logged reason is null.
        EventLogger.log(holder.reporter, holder.requestInfo, "sgf", new Pair<String, String>("sgf_reason", throwable.getMessage()));
        m10.e("Failed to initialize webview for loading SDKCore. ", throwable);
        return;
      case 16:
        try {
          ((ex) target).l0(ErrorMapper.fromThrowable(throwable));
        } catch (RemoteException remoteException) {
          // A RemoteException from the client call is logged here, not rethrown, so the failure
          // path ends quietly.
          LogUtil.error("Service can't call client", remoteException);
        }
        return;
      default:
        return;
    }
  }

  @Override
  public final void onError(Exception exception) {
    yg1 provider = (yg1) target;

    // Restores the thread's interrupt status so code further up the stack can still see the
    // interrupt.
    if (exception instanceof InterruptedException) {
      Thread.currentThread().interrupt();
    }

    // Every error is passed on with code 2025 and -1L, whatever its type.
    provider.c.c(2025, -1L, exception);
  }

  /**
   * Rebuilds the nested value from the inside out: the innermost builder gets the target's app ID,
   * its d() result goes into the middle builder, and that result into builder's w. Each f() call
   * comes before the setter that follows it.
   */
  @Override
  public final void o(lh_2 builder) {
    ng_2 appBuilder = (ng_2) ((mh_2) builder.w).w().f();
    ch_2 settingsBuilder = (ch_2) ((mh_2) builder.w).w().y().f();

    ib1 ib1 = (ib1) target;
    String appId = ((db1) ib1.b.x).b;

    settingsBuilder.f();
    dh_2.y((dh_2) ((u12) settingsBuilder).w, appId);

    appBuilder.f();
    og_2.A((og_2) ((u12) appBuilder).w, (dh_2) ((u12) settingsBuilder).d());

    builder.f();
    mh_2.F((mh_2) builder.w, (og_2) ((u12) appBuilder).d());
  }

  @Override
  public final void g(Object value) {
    switch (type) {
      case 1:
        WebViewHandle ignored = (WebViewHandle) value;
        m10.b("Initialized webview successfully for SDKCore.");
        break;
      case 16:
        try {
          ((ex) target).f0((ParcelFileDescriptor) value);
        } catch (RemoteException remoteException) {
          LogUtil.error("Service can't call client", remoteException);
        }
        break;
      default:
        ((de1) target).f();
    }
  }

  /**
   * When requestFailed is true, only result.c() runs; otherwise result.b() gets an error whose
   * message combines the code, description and failing URL.
   */
  @Override
  public final void j(String description, int errorCode, String failingUrl, boolean requestFailed) {
    z10 result = (z10) target;
    if (requestFailed) {
      result.c();
    } else {
      result.b(new i01("Image Web View failed to load. Error code: " + errorCode + ", Description: " + description + ", Failing URL: " + failingUrl, 1));
    }
  }

  /**
   * For each item, a key in store.handlers gets the raw JSON payload. Otherwise a key in
   * store.listeners gets a flat map of the payload's top-level keys, each value in string form,
   * and a key in neither is skipped. Handlers win when a key is in both, and update is returned
   * unchanged.
   */
  @Override
  public final Object e_4(Object value) {
    ud0 manager = (ud0) target;
    ib1 update = (ib1) value;

    ConfigStore store = manager.d;

    for (hb1 item : (List<hb1>) update.b.y) {
      Map handlers = (Map) store.handlers;
      if (handlers.containsKey(item.a)) {
        ((e90) handlers.get(item.a)).c(item.b);
      } else {
        String key = item.a;
        JSONObject payload = item.b;
        Map listeners = (Map) store.listeners;

        if (listeners.containsKey(key)) {
          d90 listener = (d90) listeners.get(key);

          HashMap data = new HashMap();
          for (Iterator<String> iterator = payload.keys(); iterator.hasNext(); ) {
            String prop = iterator.next();
            String propValue = payload.optString(prop);

            if (propValue != null) {
              data.put(prop, propValue);
            }
          }

          listener.a(data);
        }
      }
    }

    return update;
  }

  // Loads the ad flag configuration once, from the Play services package context when available.
  @Override
  public final Object a_7() {
    // Double-checked locking on support.c under support.a makes the body run once across threads.
    // support.d marks the load as running and is cleared in the finally block, where support.b is
    // also opened so waiters are released even if loading throws.
    bj_2 unusedSource = hj_2.a;
    gj_2 support = AdsContext.instance.flags;
    Context context = (Context) target;

    if (!support.c) {
      synchronized (support.a) {
        if (!support.c) {
          if (!support.d) {
            support.d = true;
          }
          // Uses the given context when it has no application context.
          Context appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
          support.g = appContext;
          try {
            // 128 is PackageManager.GET_META_DATA; if the lookup fails, support.f keeps its
            // earlier value.
            support.f = PackageInfoProvider.get(appContext).getApplicationInfo(support.g.getPackageName(), 128).metaData;
          } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            // missing metadata is ignored
          }
          try {
            AtomicBoolean unusedInitialized = FlagsRegistry.initialized;
            Context gmsContext = null;
            try {
              // 3 combines CONTEXT_INCLUDE_CODE and CONTEXT_IGNORE_SECURITY.
              gmsContext = context.createPackageContext("com.google.android.gms", 3);
            } catch (PackageManager.NameNotFoundException e) {
              // fall back to the application context
            }
            // If both the package context and the application context are null, the original
            // context is kept.
            if (gmsContext != null || (gmsContext = context.getApplicationContext()) != null) {
              context = gmsContext;
            }
            ej_2 unusedRegistry = AdsContext.instance.flagRegistry;
            SharedPreferences preferences = context.getSharedPreferences("google_ads_flags", 0);
            support.e = preferences;
            if (preferences != null) {
              // Registering support means later preference changes reach it after this one-time
              // load.
              preferences.registerOnSharedPreferenceChangeListener(support);
            }
            ll.a.set(new fj_2(support));
            if (support.e != null) {
              // StrictMode is relaxed only for this read; the finally block restores the caller's
              // policy even if getString throws.
              StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
              String configuration;
              try {
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy)
                    .permitDiskReads().permitDiskWrites().build());
                // When the key is unset, the "{}" default parses to an empty object.
                configuration = support.e.getString("flag_configuration", "{}");
              } finally {
                StrictMode.setThreadPolicy(threadPolicy);
              }
              try {
                // A malformed string leaves support.h as it was.
                support.h = new JSONObject(configuration);
              } catch (JSONException e) {
                // a malformed configuration is ignored
              }
            }
            // Reached only if nothing above threw; otherwise c stays false and the next call tries
            // again.
            support.c = true;
          } finally {
            support.d = false;
            support.b.open();
          }
        }
      }
    }
    return null;
  }

  /**
   * settings_version 3 selects SettingsV3Transform, and any other version logs an error and falls
   * back to DefaultSettingsTransform; target must be a y. A missing version makes getInt throw
   * JSONException, which is rethrown unchecked.
   */
  public final SettingsData parseSettings(org.json.JSONObject jSONObject) {
    try {
      int type = jSONObject.getInt("settings_version");

      SettingsTransform settingsTransform;
      if (type != 3) {
        Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + type + ". Using default settings values.", null);
        settingsTransform = new DefaultSettingsTransform();
      } else {
        settingsTransform = new SettingsV3Transform();
      }

      y source = (y) target;
      return settingsTransform.parse(source, jSONObject);
    } catch (Throwable throwable) {
      // rethrow always throws itself; the throw here only satisfies the compiler's check that the
      // method exits.
      throw rethrow(throwable);
    }
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
    // The unchecked cast is erased at runtime, so the original throwable, checked or not,
    // propagates unchanged.
    throw (T) throwable;
  }
}
