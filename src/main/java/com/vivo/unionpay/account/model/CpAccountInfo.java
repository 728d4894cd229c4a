/*
 * Holds one package's view of the account: the account-wide open id, secret key and token copied
 * in by the account manager, plus the partner open id and open token returned by that package's
 * own request.
 */
package com.vivo.unionpay.account.model;

public class CpAccountInfo {

	private String openid;
	private String secretKey;
	private String vivoToken;
	private String partnerOpenid;
	private String openToken;
	private String email;
	private String phoneNum;

	public String getPartnerOpenid() {
		return partnerOpenid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public void setVivoToken(String vivoToken) {
		this.vivoToken = vivoToken;
	}

	public void setPartnerOpenid(String partnerOpenid) {
		this.partnerOpenid = partnerOpenid;
	}

	public void setOpenToken(String openToken) {
		this.openToken = openToken;
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}
	
	public void setEmail(String email){
		this.email = email;
	}
	
	public void setPhoneNum(String phoneNum){
		this.phoneNum = phoneNum;
	}
}
