package com.torlalor.constant;

/**
 * Integer result codes, with the meaning of each given beside it. 101 is success and 102–119 are
 * failures. 0 means empty data. 200 is a successful article submit, and 220–227 are message and
 * department statuses.
 */
public class ResultCode {
	public static final int CODE_101 = 101;//成功
	public static final int CODE_102 = 102;//数据未找到
	public static final int CODE_0=0;//数据为空
	
	public static final int CODE_103 = 103;//用户未找到
	public static final int CODE_105 = 105;//用户授权过期
	public static final int CODE_107 = 107;//用户名或密码错误
	
	public static final int CODE_106 = 106;//段落序号有误
	
	public static final int CODE_108 = 108;//段落格式有误
	
	public static final int CODE_109 = 109;//无该文章
	
	public static final int CODE_110 = 110;//无权限删除
	public static final int CODE_111 = 111;//无权限修改
	
	public static final int CODE_112 = 112;//无该评论
	public static final int CODE_113 = 113;//主题重复
	public static final int CODE_114 = 114;//修改投票错误
	
	public static final int CODE_115 = 115;//服务端api网络问题
	public static final int CODE_116 = 116;//上传文件出错
	public static final int CODE_117 = 117;//文件不存在
	public static final int CODE_118 = 118;//下载任务失败
	public static final int CODE_119 = 119;//转化错误
	
	
	public static final int CODE_200 = 200;//文章提交成功
	
	public static final int CODE_220 = 220;//消息列表返回状态
	public static final int CODE_221 = 221;//系统消息删除状态
	public static final int CODE_222 = 222;//配置列表返回状态
	
	public static final int CODE_223 = 223;//部门申请列表
	public static final int CODE_224 = 224;//加部门申请消息
	public static final int CODE_225 = 225;//部门录用消息
	public static final int CODE_226 = 226;//部门拒绝消息
	public static final int CODE_227 = 227;//申请部门成功消息
}
