/*
 * Integer channel codes that getPlatformType results are compared against. The values are sparse,
 * with gaps such as 4, 5, 7 and 10, so code must not assume a dense range. Gwan and WuGwan both
 * hold 42, so one switch cannot use both as case labels.
 */
package com.meldelia.zhaoqin.platform;

public class PlatformType {
	
	/**
	 * 有爱
	 */
	public final static int Youai = 0;
	/**
	 * 当乐
	 */
	public final static int DangLe=1;
	/**
	 * UC
	 */
	public final static int UC=2;
	/**
	 * 91
	 */
	public final static int A91=3;
	public final static int LeDou=6;
	public final static int ChongChong=8;
	/**
	 * 神仙鉴鉴
	 */
	public final static int SSJJSY=9;
	public final static int BaiDu=12;
	public final static int PPTV = 13;
	public final static int DouWan=14;
	public final static int WuYi=16;
	public final static int PPS=17;
	public final static int MaoPao = 18;
	public final static int ChangWan=21;
	public final static int KuGou=23;
	public final static int XiaoMi = 27;
	/**
	 * 33异网精品
	 */
	public final static int YiWa = 33;
	/**
	 * 34 安智
	 */
	public final static int AnZhi=34;
	/**
	 * 35 新浪
	 */
	public final static int Sina=35;
	/**
	 * 36 3U村
	 */
	public final static int UUCun=36;
	public final static int MM=38;
	public final static int DK=39;
	/**
	 * 40 宝软
	 */
	public final static int BaoRuan =40;
	/**
	 * 42 五平台
	 */
	public final static int Gwan =42;
	/**
	 * Same value as Gwan, so a comparison against either name gives the same result.
	 */
	public final static int WuGwan =42;
	/**
	 * Declared after the 42 entries; the order of declarations here carries no meaning, only the
	 * values do.
	 */
	public final static int NuoErYou =41;
	public final static int HTC=43;
	public final static int Yingyonghui=44;
	public final static int Sohu=45;
	public final static int HuaWei=46;
	public final static int QiTian=47;
	public final static int WanDouJia=48;
	/**
	 * 49 联通
	 */
	public final static int UniWo =49;
	/**
	 * 51 移动基地
	 */
	public final static int YiDongJiDi =51;
	/**
	 * 52 海外HDZ
	 */
	public final static int HaiWaiHDZ =52;
	public final static int ShiJia=53;
	/**
	 * 54 奥
	 */
	public final static int Aboluo=54;
	public final static int ShouMeng=55;
	public final static int MM02=56;
	public final static int KeNuo=57;
	
	/**
	 * 91133
	 */
	
	public final static int A9133=58;

	/**
	 * 360奇虐魔
	 * */
	public final static int QNM_360=59;
	
	/**
	 * 360神谋之栋宇
	 * */
	public final static int SMZDY_360=60;
	/**
	 * No constant holds 61, so this jumps from 60 to 62.
	 */
	public final static int MobageType=62;
	public final static int QiTian_360=63;
	public final static int HanWen=83;
}
