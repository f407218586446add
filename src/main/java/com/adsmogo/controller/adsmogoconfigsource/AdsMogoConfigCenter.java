/*
 * Holds the request settings for one splash. AdsMogoSplash sets the appid. ConfigFetchTask puts
 * the ad type, country code and PNG size into the config URL, and fills the ration list after
 * parsing the reply. RationManager reads that list on each pick.
 */
package com.adsmogo.controller.adsmogoconfigsource;

import java.util.List;

/**
 * <p>Title: AdsMogoConfigCenter</p>
 * <p>Description: 广告配置中心，保存请求参数与渠道列表。</p>
 */
public class AdsMogoConfigCenter {

	private String appid;
	private int adType;
	private int width;
	private int height;
	private boolean expressMode;
	private String countryCode;
	private int pngSize;
	/**
	 * Raw List of Ration objects; it stays null until setRations is called, and
	 * RationManager.totalWeight counts a null list as total 0.
	 */
	private List rations;

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public int getAdType() {
		return adType;
	}

	public void setAdType(int adType) {
		this.adType = adType;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setExpressMode(boolean expressMode) {
		this.expressMode = expressMode;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public int getPngSize() {
		return pngSize;
	}

	public void setPngSize(int pngSize) {
		this.pngSize = pngSize;
	}

	public List getRations() {
		return rations;
	}

	public void setRations(List rations) {
		this.rations = rations;
	}
}
