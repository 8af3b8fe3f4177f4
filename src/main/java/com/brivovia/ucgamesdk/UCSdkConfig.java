package com.brivovia.ucgamesdk;

/**
 * All values are read by PlatformUc.ucSdkInit, so changes must be made before initPlatform.
 */
public class UCSdkConfig {
	
	//CP 标识，必填，开发者从九游开放平台获取 
	static public int cpId = 0;
	
	// 游戏 ID，必填，开发者从九游开放平台获取。注意：cpId 和 gameId 必须匹配
	static public int gameId = 0;
	
	// 服务器 ID，默认写 0，允许不填。
	static public int serverId = 0;
	
	// 调试模式
	// 发布游戏前一定要去的该模式, 否则无法实现真实充值。
	// 也可以 新建 一个类 继承 Application, 然后在 onCreate方法中设置 该项为false/true
	static public boolean debugMode = false;
}
