/*
 * Holds one store's values as strings, plus its mall_thumb list.
 */
package com.evrorex.tp005.enterprise;

import java.util.List;

public class EnterpriseBean {
	public String userid, company, thumb, bgimg, fans, logintime, area, address,
			new_title, agree;
	public List<StoreAttImglistBean> mall_thumb;
}
