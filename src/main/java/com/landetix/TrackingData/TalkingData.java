package com.landetix.TrackingData;

import com.landetix.sd3.platform.PlatformManager;

/**
 * Base for the TalkingData tracker (PlatformManager.TData). Subclasses implement the hooks the
 * game calls.
 */
public abstract class TalkingData {

	public abstract void setAccount(Integer id);

	public abstract void setAccountType(PlatformManager.PLATFORM plat);

	public abstract void setAccountName(String name);

	public abstract void setLevel(int level);

	public abstract void onRegister(String accountId);

	public abstract void onLogin(String accountId);

	public abstract void onCreateRole(String name);
}
