/*
 * Turns a user id into a database shard key and a table number. It cuts the id space, sized by
 * ShardingInfo's maxUseNum, into equal consecutive ranges: one range per database, and one per
 * table across all databases.
 */
package com.telnovio.jdbc.util;

public class ShardingHandler {
	ShardingInfo shardingInfo;
	
	public ShardingHandler(ShardingInfo shardingInfo) {
		this.shardingInfo = shardingInfo;
	}
	
	/**
	 * Returns the id divided by the per-database range, as a decimal string. With 1000000 users
	 * over 2 databases the range is 500000, so id 999999 gives "1" and id 499999 gives "0".
	 */
	public String getDataSource(Integer userId){
		int shardDatabaseNum=getShardingInfo().getShardDatabaseNum();
		getShardingInfo().getShardTableNum();
		int maxUseNum=getShardingInfo().getMaxUseNum();
		int userDatabaseRange=maxUseNum/shardDatabaseNum;
		return Integer.valueOf(userId.intValue()/userDatabaseRange).toString();
	}
	
	/**
	 * Table numbers start at 1 and run on across databases rather than restarting in each one.
	 * With a range of 5000, ids 0 to 4999 give 1, ids 5000 to 9999 give 2, and id 999999 gives
	 * 200.
	 */
	public Integer getTableName(Integer userId){
		return (userId+getUserTableRange().intValue())/getUserTableRange().intValue();
	}

	public ShardingInfo getShardingInfo() {
		return shardingInfo;
	}
	public void setShardingInfo(ShardingInfo shardingInfo) {
		this.shardingInfo = shardingInfo;
	}
	//每个表包含的用户数量
	public Integer getUserTableRange(){
		return shardingInfo.getMaxUseNum()/(shardingInfo.getShardTableNum()*shardingInfo.getShardDatabaseNum());
	}
	//每个库包含的用户数量
	public Integer getUserDatabaseRange(){
		return shardingInfo.getMaxUseNum()/shardingInfo.getShardDatabaseNum();
	}
}
