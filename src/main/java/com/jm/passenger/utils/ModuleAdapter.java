/*
 * Converts between the 1 to 5 map rating scale and the 0 to 4 service rating codes in both
 * directions, and gives the Chinese label for a map rating.
 */
package com.jm.passenger.utils;

/**
 * 网络与业务层的适配；
 */
public class ModuleAdapter {

	/**
	 * 转化网络和地图定位的服务评价等级：
	 * 服务评价等级 ：	00-非常满意    	01-满意    		02-不满意    	03-一般   		04-比较满意
	* 地图定位服务等级：	1——不满意   	2——一般   	               3——满意   	4——比较满意    5——非常满意
	 */

	public static int changeLocLevToServiceLevel(int locLevel)
	{
		int cha1 = 0;

		// An unknown map level returns 0, the same value that level 5 maps to.
		switch (locLevel)
		{
		case 1:
			cha1 = 2;
			break;
		case 2:
			cha1 = 3;
			break;
		case 3:
			cha1 = 1;
			break;
		case 4:
			cha1 = 4;
			break;
		case 5:
			cha1 = 0;
			break;
		default:
			break;
		}
		return cha1;
	}

	public static int changeevServiceLevelToLocL(int serizleveL)
	{
		int ret = 0;
		// This is the inverse of the mapping above; an unknown code returns 0, which lies outside
		// the 1 to 5 map scale.
		switch (serizleveL)
		{
		case 0:
			ret = 5;
			break;
		case 1:
			ret = 3;
			break;
		case 2:
			ret = 1;
			break;
		case 3:
			ret = 2;
			break;
		case 4:
			ret = 4;
			break;
		default:
			break;
		}
		return ret;
	}

	public static String getLevelDesc(int locLevel)
	{
		String ret = "";
		// Levels outside 1 to 5 give an empty string.
		switch (locLevel)
		{
		case 1:
			ret = "不满意";
			break;
		case 2:
			ret = "一般";
			break;
		case 3:
			ret = "满意";
			break;
		case 4:
			ret = "比较满意";
			break;
		case 5:
			ret = "非常满意";
			break;
		default:
			break;
		}
		return ret;
	}
	
}
