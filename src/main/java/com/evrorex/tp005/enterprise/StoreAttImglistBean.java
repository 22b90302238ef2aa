/*
 * Element type of the mall_thumb list in EnterpriseBean.
 */
package com.evrorex.tp005.enterprise;

public class StoreAttImglistBean {
}
