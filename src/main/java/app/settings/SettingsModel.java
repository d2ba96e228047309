/*
 * An abstract settings model whose subclasses supply app, org and build identifiers, a version, a
 * timestamp, a request identity, a payload, a settings task and a URL, and whose Listener
 * interface receives a single response object through onResult.
 */
package app.settings;

import adinfo.SettingsRequest;

import com.google.android.gms.internal.ads.bv;
import com.google.android.gms.internal.ads.cv;

import wrapper.TaskFuture;

public abstract class SettingsModel {

  public interface Listener {
    void onResult(cv response);
  }

  public abstract static class AdditionalInfo {}

  public abstract static class Asset {}

  public abstract String getAppId();
  public abstract String getOrgId();
  public abstract String getBuildId();
  public abstract String getVersion();

  public abstract Double getTimestamp();
  public abstract SettingsRequest getIdentity();

  public abstract bv getPayload();

  public abstract TaskFuture getSettings();
  public abstract String getUrl();
}
