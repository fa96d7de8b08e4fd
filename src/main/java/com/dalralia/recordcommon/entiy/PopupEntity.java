/*
 * A Serializable holder of an image resource id, a text label and an int type, all set once by the
 * constructor. A fixed serialVersionUID of 1L keeps the serialized class identity stable as long
 * as the fields are unchanged.
 */
package com.dalralia.recordcommon.entiy;

import java.io.Serializable;

public class PopupEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	public int resourcesIvId;
	public String resourcesTv;
	public int type;

	/**
	 *
	 * @param resIvId
	 *            图片
	 * @param resTv
	 *            文字
	 */
	public PopupEntity(int resIvId, String resTv, int titleType) {
		resourcesIvId = resIvId;
		resourcesTv = resTv;
		type = titleType;
	}
}
