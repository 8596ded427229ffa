/*
 * Carries one seller's account, shop profile, delivery terms, payment options, audit state and
 * promotion texts. Every private field has a matching getter and setter that store and return the
 * value as given, with no checks or conversion. The token field is also public and can be used
 * directly. toString prints every field on one line.
 */
package com.solrevia.business.bean;

import java.math.BigDecimal;

/**
 * 商家表，基本信息及账户信息表
 * 
 */
public class Seller {
	private int id;				//id   
	private String userName;		//用户名
	private String password;		//用户密码
	private String businessName;    //商店名称
	private String deliveryTime; // 配送的起送时间
	/**
	 * The delivery amounts are BigDecimal so money and distance stay exact; they start null, so
	 * any comparison against them needs a null check first.
	 */
	private BigDecimal deliveryFee;       //配送费
	private BigDecimal deliveryMinAmount; // 满多少免配送费
	/**
	 * Fractional radii such as 2.5 are kept exactly.
	 */
	private BigDecimal deliveryRadius;    //配送半径（公里） deliveryRadius
	private String deliveryMark; // 配送模式说明
	/**
	 * Holds whole units only and starts at 0, so dividing a distance by it needs a zero check.
	 */
	private int avgSpeed;		//平均送货速度，公里每小时
	/**
	 * To use it as a fraction, divide by 100: a stored 95 gives 0.95.
	 */
	private BigDecimal sendRate;		//准时率 * 百，95%填写95
	private String address;     //地址
	private BigDecimal grade  ;       // 店铺评分
	/**
	 * A plain count; the value is whatever setMsales last stored, and nothing here resets it.
	 */
	private int    msales;        // 月销售量
	/**
	 * isPayOnline starts at 0 (not supported) while isPayOnface starts at 1, so a new Seller
	 * accepts only face-to-face payment until changed.
	 */
	private int isPayOnline;    // 是否支持在线支付 0 不支持 1 支持
	private int isPayOnface= 1;    // 是否支持面对面支付 ； 默认为1 ，支持线下支付
	private int isInsurance;    // 是否保险过
	private int isReceipt;    //是否能开发票  0 不能 1 能 
	/**
	 * Starts at 1 (open). Because state also starts at 1, a newly built Seller reads as an open
	 * shop on a normal account until the setters change them.
	 */
	private int isBusiness=  1; // 营业状态 1 营业 2暂停 3歇业 4清退
	private int isBrand;// 品牌商店
	/**
	 * Held apart from isReceipt; nothing in this class ties the two together, so a minimum may be
	 * set while isReceipt is 0.
	 */
	private BigDecimal receiptMinAmount; //   开发票满最小金额，超过该预算时允许开票
	private String headImg; // 头像地址
	private String shopBg; // 店铺背景图 
	/**
	 * Stored as one string; readers must split a value such as "a;b" on the semicolon to get the
	 * separate types.
	 */
	private String shopType; // 商品类型 分号隔开
	private String mapCode; // 营业执照原图
	/**
	 * Kept as encoded text only; nothing in this class encodes or decodes coordinates.
	 */
	private String geoHash;	   // 经纬度编码
	private int state = 1;         // 1 正常用户  2 注销  3 清退
	private String mark;            //描述	
	private long addTime;                 //添加时间
	private String tel;                 //绑定手机号码
	private String trueName   ;			//真实名字
	private String mail   ;         // 电子邮箱地址
	/**
	 * These 0/1 flags are plain ints, so the setters accept any other number too; isAudit and
	 * isDeleted both start at 0 (not audited, not deleted).
	 */
	private int isAudit   ;      // 是否审核    0  未审核   1已审核
	/**
	 * Both staff ids start at 0 until set; this class does not link them to isAudit.
	 */
	private int openStaffId   ;     // 开户员工ID
	private int auditStaffId   ;    // 审核ID
	private int isDeleted   ;      // 是否删除    0  否   1是
	/**
	 * Stored as free text and never parsed here, so a malformed rule is kept as given.
	 */
	private String actOrderMark;    // 满减优惠 格式  满满减减减； 比如 满100减10 ；满200减20 ; 满300 减 50
	private String actFirstMark;    // 首单优惠 格式  满100减20
	private String actFulfilMark;    // 付款满减 格式  付款满100减20

	/**
	 * Kept apart from avgSpeed; the class never derives one from the other.
	 */
	private int trueAvgSpeed;  // 平均送餐时间

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getBusinessName() {
		return businessName;
	}
	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public String getDeliveryTime() {
		return deliveryTime;
	}

	public void setDeliveryTime(String deliveryTime) {
		this.deliveryTime = deliveryTime;
	}

	public BigDecimal getDeliveryFee() {
		return deliveryFee;
	}
	public void setDeliveryFee(BigDecimal deliveryFee) {
		this.deliveryFee = deliveryFee;
	}
	public BigDecimal getDeliveryMinAmount() {
		return deliveryMinAmount;
	}
	public void setDeliveryMinAmount(BigDecimal deliveryMinAmount) {
		this.deliveryMinAmount = deliveryMinAmount;
	}
	public BigDecimal getDeliveryRadius() {
		return deliveryRadius;
	}
	public void setDeliveryRadius(BigDecimal deliveryRadius) {
		this.deliveryRadius = deliveryRadius;
	}
	public String getDeliveryMark() {
		return deliveryMark;
	}
	public void setDeliveryMark(String deliveryMark) {
		this.deliveryMark = deliveryMark;
	}
	public int getAvgSpeed() {
		return avgSpeed;
	}
	public void setAvgSpeed(int avgSpeed) {
		this.avgSpeed = avgSpeed;
	}
	public BigDecimal getSendRate() {
		return sendRate;
	}
	public void setSendRate(BigDecimal sendRate) {
		this.sendRate = sendRate;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public BigDecimal getGrade() {
		return grade;
	}
	public void setGrade(BigDecimal grade) {
		this.grade = grade;
	}
	public int getMsales() {
		return msales;
	}
	public void setMsales(int msales) {
		this.msales = msales;
	}

	public int getIsPayOnline() {
		return isPayOnline;
	}
	public void setIsPayOnline(int isPayOnline) {
		this.isPayOnline = isPayOnline;
	}
	public int getIsPayOnface() {
		return isPayOnface;
	}
	public void setIsPayOnface(int isPayOnface) {
		this.isPayOnface = isPayOnface;
	}
	public int getIsInsurance() {
		return isInsurance;
	}
	public void setIsInsurance(int isInsurance) {
		this.isInsurance = isInsurance;
	}
	public int getIsReceipt() {
		return isReceipt;
	}
	public void setIsReceipt(int isReceipt) {
		this.isReceipt = isReceipt;
	}
	public int getIsBusiness() {
		return isBusiness;
	}
	public void setIsBusiness(int isBusiness) {
		this.isBusiness = isBusiness;
	}
	public int getIsBrand() {
		return isBrand;
	}
	public void setIsBrand(int isBrand) {
		this.isBrand = isBrand;
	}
	public BigDecimal getReceiptMinAmount() {
		return receiptMinAmount;
	}
	public void setReceiptMinAmount(BigDecimal receiptMinAmount) {
		this.receiptMinAmount = receiptMinAmount;
	}
	public String getHeadImg() {
		return headImg;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getShopBg() {
		return shopBg;
	}
	public void setShopBg(String shopBg) {
		this.shopBg = shopBg;
	}
	public String getMapCode() {
		return mapCode;
	}
	public void setMapCode(String mapCode) {
		this.mapCode = mapCode;
	}
	public String getGeoHash() {
		return geoHash;
	}
	public void setGeoHash(String geoHash) {
		this.geoHash = geoHash;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public String getMark() {
		return mark;
	}
	public void setMark(String mark) {
		this.mark = mark;
	}
	public long getAddTime() {
		return addTime;
	}
	public void setAddTime(long addTime) {
		this.addTime = addTime;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getTrueName() {
		return trueName;
	}
	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public int getIsAudit() {
		return isAudit;
	}

	public void setIsAudit(int isAudit) {
		this.isAudit = isAudit;
	}

	public int getOpenStaffId() {
		return openStaffId;
	}

	public void setOpenStaffId(int openStaffId) {
		this.openStaffId = openStaffId;
	}

	public int getAuditStaffId() {
		return auditStaffId;
	}

	public void setAuditStaffId(int auditStaffId) {
		this.auditStaffId = auditStaffId;
	}

	public int getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(int isDeleted) {
		this.isDeleted = isDeleted;
	}

	public String getActOrderMark() {
		return actOrderMark;
	}

	public void setActOrderMark(String actOrderMark) {
		this.actOrderMark = actOrderMark;
	}
	public String getActFirstMark() {
		return actFirstMark;
	}

	public void setActFirstMark(String actFirstMark) {
		this.actFirstMark = actFirstMark;
	}

	public String getActFulfilMark() {
		return actFulfilMark;
	}

	public void setActFulfilMark(String actFulfilMark) {
		this.actFulfilMark = actFulfilMark;
	}
	public String getShopType() {
		return shopType;
	}
	public void setShopType(String shopType) {
		this.shopType = shopType;
	}

	public int getTrueAvgSpeed() {
		return trueAvgSpeed;
	}

	public void setTrueAvgSpeed(int trueAvgSpeed) {
		this.trueAvgSpeed = trueAvgSpeed;
	}

	/**
	 * Public, so code can read or replace it directly as well as through getToken and setToken.
	 */
	public String token;


	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * Concatenates every field in a fixed order, putting String values in single quotes and
	 * leaving numbers and BigDecimal unquoted. A null reference prints as null, so a fresh object
	 * gives Seller{id=0, userName='null', ...} before any setter runs.
	 */
	@Override
	public String toString() {
		return "Seller{" +
			"id=" + id +
			", userName='" + userName + '\'' +
			", password='" + password + '\'' +
			", businessName='" + businessName + '\'' +
			", deliveryTime='" + deliveryTime + '\'' +
			", deliveryFee=" + deliveryFee +
			", deliveryMinAmount=" + deliveryMinAmount +
			", deliveryRadius=" + deliveryRadius +
			", deliveryMark='" + deliveryMark + '\'' +
			", avgSpeed=" + avgSpeed +
			", sendRate=" + sendRate +
			", address='" + address + '\'' +
			", grade=" + grade +
			", msales=" + msales +
			", isPayOnline=" + isPayOnline +
			", isPayOnface=" + isPayOnface +
			", isInsurance=" + isInsurance +
			", isReceipt=" + isReceipt +
			", isBusiness=" + isBusiness +
			", isBrand=" + isBrand +
			", receiptMinAmount=" + receiptMinAmount +
			", headImg='" + headImg + '\'' +
			", shopBg='" + shopBg + '\'' +
			", mapCode='" + mapCode + '\'' +
			", geoHash='" + geoHash + '\'' +
			", state=" + state +
			", mark='" + mark + '\'' +
			", addTime=" + addTime +
			", tel='" + tel + '\'' +
			", trueName='" + trueName + '\'' +
			", mail='" + mail + '\'' +
			", isAudit=" + isAudit +
			", openStaffId=" + openStaffId +
			", auditStaffId=" + auditStaffId +
			", isDeleted=" + isDeleted +
			", actOrderMark='" + actOrderMark + '\'' +
			", actFirstMark='" + actFirstMark + '\'' +
			", actFulfilMark='" + actFulfilMark + '\'' +
			", shopType='" + shopType + '\'' +
			", trueAvgSpeed=" + trueAvgSpeed +
			", token='" + token + '\'' +
			'}';
	}
}
