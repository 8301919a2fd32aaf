/*
 * Mutable holder of the sharding sizes that ShardingHandler divides by. No value is checked, so a
 * zero database or table count makes the handler's range methods throw ArithmeticException.
 */
package com.telnovio.jdbc.util;

public class ShardingInfo {
	/**
	 * 总共的缓冲库
	 */
	int shardDatabaseNum = 2;//总共的缓冲库
	int shardTableNum = 100;//每个库的缓冲表
	int maxUseNum = 1000000;//最大用户数量

	public int getShardDatabaseNum() {
		return shardDatabaseNum;
	}

	public void setShardDatabaseNum(int shardDatabaseNum) {
		this.shardDatabaseNum = shardDatabaseNum;
	}

	public int getShardTableNum() {
		return shardTableNum;
	}

	public void setShardTableNum(int shardTableNum) {
		this.shardTableNum = shardTableNum;
	}

	public int getMaxUseNum() {
		return maxUseNum;
	}

	public void setMaxUseNum(int maxUseNum) {
		this.maxUseNum = maxUseNum;
	}
}
