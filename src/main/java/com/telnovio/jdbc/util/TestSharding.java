/*
 * Builds a ShardingInfo with 2 databases, 100 tables per database and 1000000 users, then logs
 * shard keys and table numbers for sample user ids. It asserts nothing, so it fails only if a call
 * throws.
 */
package com.telnovio.jdbc.util;

import java.util.logging.Logger;

import org.junit.Test;

public class TestSharding {

	@Test
	public void test() {
		int shardDatabaseNum = 2;//总共的缓冲库
		int shardTableNum = 100;//每个库的缓冲个数
		int maxUseNum = 1000000;//最大用户数量
		ShardingInfo shardingInfo=new ShardingInfo();
		shardingInfo.setMaxUseNum(maxUseNum);
		shardingInfo.setShardDatabaseNum(shardDatabaseNum);
		shardingInfo.setShardTableNum(shardTableNum);
		
		ShardingHandler shardingHandler=new ShardingHandler(shardingInfo);
		int userId=1000;
		// Works the table formula by hand with a range of 5000: ids 1000 and 4999 both give 1, and
		// id 10000 gives 3.
		Logger.getLogger(getClass().getName()).info("test"+((userId+5000)/5000));
		userId=4999;
		Logger.getLogger(getClass().getName()).info("test"+((userId+5000)/5000));
		userId=10000;
		Logger.getLogger(getClass().getName()).info("test"+((userId+5000)/5000));
		// Logs "1", because 999999 divided by the per-database range of 500000 is 1.
		Logger.getLogger(getClass().getName()).info("data source:"+shardingHandler.getDataSource(999999));
		
		
		// Each of these lines logs the per-table range, 5000 here, then a table number. Ids
		// 999999, 4000, 5100, 10000 and 11000 give tables 200, 1, 2, 3 and 3.
		Logger.getLogger(getClass().getName()).info("getUserDatabaseRange"+shardingHandler.getUserTableRange()+"table name,"+shardingHandler.getTableName(999999));
		Logger.getLogger(getClass().getName()).info("getUserDatabaseRange"+shardingHandler.getUserTableRange()+"table name,"+shardingHandler.getTableName(4000));
		Logger.getLogger(getClass().getName()).info("getUserDatabaseRange"+shardingHandler.getUserTableRange()+"table name,"+shardingHandler.getTableName(5100));
		Logger.getLogger(getClass().getName()).info("getUserDatabaseRange"+shardingHandler.getUserTableRange()+"table name,"+shardingHandler.getTableName(10000));
		Logger.getLogger(getClass().getName()).info("getUserDatabaseRange"+shardingHandler.getUserTableRange()+"table name,"+shardingHandler.getTableName(11000));
	}

}
