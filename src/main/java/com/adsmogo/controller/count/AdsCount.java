/*
 * Holds one mutable map of channels already requested, keyed as nid|type, which getNidAndType
 * hands out directly.
 */
package com.adsmogo.controller.count;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Title: AdsCount</p>
 * <p>Description: 广告统计信息，记录已请求的渠道（nid|type）。</p>
 */
public class AdsCount {

	private Map nidAndType = new HashMap();

	public AdsCount(Context context) {
	}

	public Map getNidAndType() {
		return nidAndType;
	}
}
