/*
 * Chooses one measurement setting by an integer code fixed at construction and reads it through
 * getValue, which returns a Long, an int, a String or a Boolean depending on the code. A static
 * handle is created for each code from 7 to 29, so callers pick a setting by field rather than by
 * number. The class also rebuilds a registrar's component list so that each named component gets a
 * NamedComponentFactory. Two small static helpers test for the main thread and convert objects to
 * CharSequence.
 */
package app.measurement.config;

import android.os.Looper;

import analytics.FlagRegistry;

import com.google.android.gms.internal.measurement.B1_2;
import com.google.android.gms.internal.measurement.C1_2;
import com.google.android.gms.internal.measurement.D1_2;
import com.google.android.gms.internal.measurement.c1;
import com.google.android.gms.internal.measurement.e1_2;
import com.google.android.gms.internal.measurement.i1_2;
import com.google.android.gms.internal.measurement.j1_2;
import com.google.android.gms.internal.measurement.l1_2;
import com.google.android.gms.internal.measurement.m1_2;
import com.google.android.gms.internal.measurement.n1_2;
import com.google.android.gms.internal.measurement.o1_2;
import com.google.android.gms.internal.measurement.p1_2;
import com.google.android.gms.internal.measurement.q1;
import com.google.android.gms.internal.measurement.r1_2;
import com.google.android.gms.internal.measurement.s1_2;
import com.google.android.gms.internal.measurement.t1_2;
import com.google.android.gms.internal.measurement.u1;
import com.google.firebase.components.ComponentRegistrar;

import components.ComponentSpec;
import tracing.NamedComponentFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ConfigFlags implements analytics.ValueProvider, analytics.StringResolver {
	/**
	 * Selects the branch taken in getValue; a code with no case of its own, such as 7 or 29,
	 * reaches the default branch.
	 */
	public final int flagType;

	public ConfigFlags(int flagType) {
		this.flagType = flagType;
	}

	/**
	 * On a thread without a Looper, myLooper returns null, so the result is false there.
	 */
	public static final boolean isMainThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	/**
	 * Returns the same object when it already is a CharSequence, otherwise its toString result; a
	 * null argument throws NullPointerException from the toString call.
	 */
	public static final CharSequence toCharSequence(Object obj) {
		return (obj instanceof CharSequence) ? (CharSequence) obj : obj.toString();
	}

	@Override
	public String resolve(String str, String str2) {
		return null;
	}

	// Reads the measurement flag selected by flagType; the unused locals load the flag holder classes first.
	@Override
	public Object getValue() {
		// The default branch serves codes 7 and 29 alike: both the sampleFallback and the
		// monitoringSamplePeriodMillis handles get the monitoring sample period, a Long paired
		// with 86400000L.
		switch (flagType) {
			default: {
				List allFlags = FlagRegistry.flags;
				c1.y.get();
				// Long-valued settings are returned boxed as Long, while the int-valued cases
				// below return Integer, so callers must cast according to the code.
				return (Long) e1_2.a.g(86400000L, "measurement.monitoring.sample_period_millis", 29).get();
			}
			case 23: {
				List allFlags = FlagRegistry.flags;
				c1.y.get();
				// The Long is narrowed to int by the cast and then autoboxed to Integer; 100000L
				// becomes 100000, and a value outside the int range would wrap silently.
				return (int) ((Long) e1_2.a.g(100000L, "measurement.store.max_stored_events_per_app", 20).get()).longValue();
			}
			case 14: {
				List allFlags = FlagRegistry.flags;
				c1.y.get();
				// String settings come back as one comma-separated string, for example
				// "gclid,gbraid,gad_campaignid", without being split; the cast throws
				// ClassCastException if get returns another type.
				return (String) e1_2.a.i("measurement.gbraid_campaign.campaign_params_triggering_info_update", 4, "gclid,gbraid,gad_campaignid").get();
			}
			case 27: {
				List allFlags = FlagRegistry.flags;
				c1.y.get();
				return (String) e1_2.a.i("measurement.sgtm.upload.backoff_http_codes", 45, "404,429,503,504").get();
			}
			case 28: {
				List allFlags = FlagRegistry.flags;
				c1.y.get();
				return (Long) e1_2.a.g(600000L, "measurement.sgtm.upload.retry_interval", 51).get();
			}
			case 26: {
				List allFlags = FlagRegistry.flags;
				c1.y.get();
				return (String) e1_2.a.i("measurement.sgtm.service_upload_apps_list", 44, "").get();
			}
			case 25: {
				List allFlags = FlagRegistry.flags;
				c1.y.get();
				return (String) e1_2.a.i("measurement.sgtm.google_signal.url", 16, "https://app-measurement.com/s/d").get();
			}
			case 24: {
				List allFlags = FlagRegistry.flags;
				c1.y.get();
				return (String) e1_2.a.i("measurement.upload.url", 78, "https://app-measurement.com/a").get();
			}
			case 21: {
				List allFlags = FlagRegistry.flags;
				c1.y.get();
				return (int) ((Long) e1_2.a.g(10000L, "measurement.upload.max_conversions_per_day", 68).get()).longValue();
			}
			case 19: {
				List allFlags = FlagRegistry.flags;
				c1.y.get();
				return (int) ((Long) e1_2.a.g(1000L, "measurement.upload.max_error_events_per_day", 69).get()).longValue();
			}
			case 22: {
				List allFlags = FlagRegistry.flags;
				c1.y.get();
				return (int) ((Long) e1_2.a.g(10L, "measurement.upload.max_realtime_events_per_day", 74).get()).longValue();
			}
			case 20: {
				List allFlags = FlagRegistry.flags;
				c1.y.get();
				return (int) ((Long) e1_2.a.g(50000L, "measurement.upload.max_public_events_per_day", 72).get()).longValue();
			}
			case 13: {
				List allFlags = FlagRegistry.flags;
				c1.y.get();
				return (Long) e1_2.a.g(3600000L, "measurement.app_uninstalled_additional_ad_id_cache_time", 1).get();
			}
			case 15: {
				List allFlags = FlagRegistry.flags;
				c1.y.get();
				return (String) e1_2.a.i("measurement.edpb.events_cached_in_no_data_mode", 14, "_f,_v,_cmp").get();
			}
			case 9: {
				// The cast of i1_2.y.x.x runs before the flag is read, so an object of another
				// type throws ClassCastException and no value is returned; codes 8 and 9 read
				// different fields of the same l1_2.
				j1_2 holder = (j1_2) i1_2.y.x.x;
				// Boolean.valueOf here unboxes the Boolean and boxes it again, and a null from get
				// would throw NullPointerException during unboxing.
				return Boolean.valueOf((Boolean) l1_2.b.get());
			}
			case 8: {
				j1_2 holder = (j1_2) i1_2.y.x.x;
				return Boolean.valueOf((Boolean) l1_2.a.get());
			}
			case 11: {
				t1_2 holder = (t1_2) s1_2.y.x.x;
				return Boolean.valueOf((Boolean) u1.a.get());
			}
			case 12: {
				C1_2 holder = (C1_2) B1_2.y.x.x;
				return Boolean.valueOf((Boolean) D1_2.a.get());
			}
			case 10: {
				n1_2 holder = (n1_2) m1_2.y.x.x;
				return Boolean.valueOf((Boolean) o1_2.a.get());
			}
			case 17: {
				List allFlags = FlagRegistry.flags;
				// Codes 16, 17 and 18 share this cast and differ only in which r1_2 field they
				// read: a, b or c.
				q1 holder = (q1) p1_2.y.x.x;
				return (String) r1_2.b.get();
			}
			case 18: {
				List allFlags = FlagRegistry.flags;
				q1 holder = (q1) p1_2.y.x.x;
				return (String) r1_2.c.get();
			}
			case 16: {
				List allFlags = FlagRegistry.flags;
				q1 holder = (q1) p1_2.y.x.x;
				return (String) r1_2.a.get();
			}
		}
	}

	/**
	 * Returns a new ArrayList in the registrar's order and leaves the registrar's own list
	 * untouched; an empty registration gives an empty list.
	 */
	public List buildComponents(ComponentRegistrar componentRegistrar) {
		List components = componentRegistrar.getComponents();
		ArrayList arrayList = new ArrayList();
		Iterator it = components.iterator();
		while (it.hasNext()) {
			ComponentSpec component = (ComponentSpec) it.next();
			String str = component.name;
			// Components without a name are added unchanged, and only named ones are rebuilt.
			if (str != null) {
				// The rebuilt spec keeps every field except the factory, and the original
				// component is passed into NamedComponentFactory together with its name.
				component = new ComponentSpec(component.name, component.interfaces, component.dependencies, component.instantiation, component.type, new NamedComponentFactory(str, 11, component), component.publishedEvents);
			}
			arrayList.add(component);
		}
		return arrayList;
	}

	/**
	 * These handles share no state beyond their code, so two handles with the same branch, 7 and
	 * 29, return the same setting.
	 */
	public static final ConfigFlags sampleFallback = new ConfigFlags(7);
	public static final ConfigFlags appAdStorageFlag = new ConfigFlags(8);
	public static final ConfigFlags adStorageFlag = new ConfigFlags(9);
	public static final ConfigFlags consentFlagA = new ConfigFlags(10);
	public static final ConfigFlags consentFlagB = new ConfigFlags(11);
	public static final ConfigFlags consentFlagC = new ConfigFlags(12);
	public static final ConfigFlags uninstallAdIdCacheTime = new ConfigFlags(13);
	public static final ConfigFlags campaignParamsTriggerInfo = new ConfigFlags(14);
	public static final ConfigFlags noDataModeEventsCached = new ConfigFlags(15);
	public static final ConfigFlags campaignParamsSource = new ConfigFlags(16);
	public static final ConfigFlags gclidCampaignParams = new ConfigFlags(17);
	public static final ConfigFlags campaignParamsFlag = new ConfigFlags(18);
	public static final ConfigFlags maxErrorEventsPerDay = new ConfigFlags(19);
	public static final ConfigFlags maxPublicEventsPerDay = new ConfigFlags(20);
	public static final ConfigFlags maxConversionsPerDay = new ConfigFlags(21);
	public static final ConfigFlags maxRealtimeEventsPerDay = new ConfigFlags(22);
	public static final ConfigFlags maxStoredEventsPerApp = new ConfigFlags(23);
	public static final ConfigFlags uploadUrl = new ConfigFlags(24);
	public static final ConfigFlags sgtmSignalUrl = new ConfigFlags(25);
	public static final ConfigFlags sgtmServiceAppsList = new ConfigFlags(26);
	public static final ConfigFlags sgtmBackoffHttpCodes = new ConfigFlags(27);
	public static final ConfigFlags sgtmRetryInterval = new ConfigFlags(28);
	public static final ConfigFlags monitoringSamplePeriodMillis = new ConfigFlags(29);

	/**
	 * Not initialized in this class, so it stays null until it is assigned.
	 */
	public static ConfigFlags instance;
}
