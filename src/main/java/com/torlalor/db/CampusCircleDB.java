/*
 * Stores campus dynamics (CampusDynamicEntity) together with their attached files
 * (FileRelatedEntity, linked by relatedId) and comments (CommentEntity, linked by dynamic_id) in
 * the database opened under AppConfig.APP_NAME. Inserts write a dynamic and its children in one
 * call, and the read methods rebuild that tree, also loading the dynamic named by
 * originalDynamicId with its images. Paging, version and count queries consider only rows of the
 * given type with show = 0. Each method catches DbException; reads then yield null or 0, and the
 * rest of a write is skipped.
 */
package com.torlalor.db;

import com.torlalor.constant.AppConfig;
import com.torlalor.entity.CampusDynamicEntity;
import com.torlalor.entity.CommentEntity;
import com.torlalor.entity.FileRelatedEntity;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.SqlInfo;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.DbModel;
import org.xutils.ex.DbException;

public class CampusCircleDB {
	DbManager db;

	 public CampusCircleDB(){
		db = DbConfig.getDbManager(AppConfig.APP_NAME);
	}

	/**
	 * 添加评论
	 */
	public void addComment(CommentEntity articleEntity) {
		try {
			db.saveBindingId(articleEntity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除一条实体and所有有关此实体的文件
	 * @param id
	 */
	public void deleteAEntity(long id) {
		// Per the doc above, this covers the dynamic, its files and its comments. Files are
		// matched by "relatedId" and comments by "dynamic_id". An id of 0 passes only the classes,
		// for all three types.
		try {
			if (id == 0) {
				db.delete(CampusDynamicEntity.class);
				db.delete(FileRelatedEntity.class);
				db.delete(CommentEntity.class);
			} else {
				// The three deletes are separate statements; a DbException stops the remaining
				// ones and leaves the later children in place.
				WhereBuilder wl0 = WhereBuilder.b("id", "=", id);
				db.delete(CampusDynamicEntity.class, wl0);
				WhereBuilder wl = WhereBuilder.b("relatedId", "=", id);
				db.delete(FileRelatedEntity.class, wl);
				WhereBuilder s = WhereBuilder.b("dynamic_id", "=", id);
				db.delete(CommentEntity.class, s);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 按类型删除动态
	 */
	public void deleteByType(int type) {
		try {
				// Deletes each matching dynamic through deleteAEntity so its files and comments go
				// with it; a null or empty list does nothing.
				List<CampusDynamicEntity> list= db
						.selector(CampusDynamicEntity.class).where("type", "=", type).findAll();
				 if (list!=null&&list.size()>0) {
					 for(CampusDynamicEntity entity:list){
						 this.deleteAEntity(entity.getId());
					 }
				 }
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 置状态
	 */
	public void deleteCampusNew(long dynamic_id, Integer status) {
		try {
				SqlInfo s = new SqlInfo();
				// Writes status straight into the row and leaves the dynamic and its children
				// stored. searchCampusDynamicEntity pages only rows whose status is 0, 1 or null,
				// so other values drop the row from those pages.
				s.setSql("update  CampusDynamicEntity set status = "+ status+" where id=" + dynamic_id);
				db.execNonQuery(s);
		} catch (DbException e) {
			e.printStackTrace();
			
		}
	}


	/*
	 * 删除动态的评论
	 * 
	 * @param dynamic_id
	 */
	public void deleteComment(long dynamic_id) {
		try {
			// Removes only the comments; the dynamic and its files remain.
			WhereBuilder wl = WhereBuilder.b("dynamic_id", "=", dynamic_id);
			db.delete(CommentEntity.class, wl);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 插入实体
	 * @param entity
	 */
	public void insertAEntity(CampusDynamicEntity entity) {
		try {
			// Skips the whole insert when a dynamic with this id exists, so saving the same page
			// again does not duplicate its files or comments.
			CampusDynamicEntity habitEntity = this
					.searchCampusCircleEntity(entity.getId());
			if (habitEntity == null) {// 插入为null
				// The dynamic is saved first. Images are saved as given, with whatever relatedId
				// they already carry, while each comment gets its dynamicId set from
				// entity.getId().
				db.saveBindingId(entity);
				if (entity.getImgList() != null) {
					for (FileRelatedEntity pic: entity.getImgList()) {
						db.saveBindingId(pic);
					}
				}
				if (entity.getCommentEntities()!=null) {
					 for(CommentEntity c:entity.getCommentEntities()){
						 c.setDynamicId(entity.getId());
						 db.saveBindingId(c);
					 }
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	/*
	 * 最大的version
	 */
	public Long maxVersion(int type) {
		Long result = 0L;
		// ifnull(max(version),0) makes an empty match return a row holding 0, so that case, the
		// else branch and the catch all give 0.
		try {
			// 查询最大Version
			DbModel row = db
					.selector(CampusDynamicEntity.class)
					.select(new String[] { "ifnull(max(version),0) max_version" })
					.where("type", "=", type)
					.and("show", "=", 0).findFirst();
			if (row != null) {
				result = row.getLong("max_version", 0L);
			} else {
				result = 0L;
			}
		} catch (DbException e) {
			e.printStackTrace();
			result = 0L;
		}
		return result;
	}
	/**
	 * 最小的version
	 */
	public Long minVersion(int type) {
		Long result = 0L;
		try {
			// 查询最小Version
			DbModel row = db
					.selector(CampusDynamicEntity.class)
					.select(new String[] { "ifnull(min(version),0) min_version" })
					.where("type", "=", type)
					.and("show", "=", 0).findFirst();
			// -2 comes only when no row is returned at all; an empty match still returns a row
			// holding 0 because of ifnull, and a DbException gives 0.
			if (row != null) {
				result = row.getLong("min_version", 0L);
			} else {
				result = (long) -2;
			}
		} catch (DbException e) {
			e.printStackTrace();	
			result = 0L;
		}
		return result;
	}
	

	/**
	 * 评论
	 * @param articleEntity
	 */
	public void saveComment(CommentEntity articleEntity) {
		try {
			// Same save as addComment; the generated id is bound back onto the comment.
			db.saveBindingId(articleEntity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 根据Id查询
	 * @return messageEntity
	 */
	public CampusDynamicEntity searchCampusCircleEntity(Long id) {
		CampusDynamicEntity messageEntity = null;
		try {
			messageEntity =  db.selector(CampusDynamicEntity.class).where("id", "=", id).findFirst();
			// Attaches the dynamic's images and comments, then the original dynamic with its
			// images only. A missing original sets originalDynamic to null, and a DbException at
			// any step discards the partial result and returns null.
			if (messageEntity!=null) {
				// 查询图片
				 List<FileRelatedEntity> list = db
							.selector(FileRelatedEntity.class)
							.where("relatedId", "=", messageEntity.getId()).findAll();
				
				if (list!=null) {
					messageEntity.setImgList(list);
				}
				List<CommentEntity> list_com = db
						.selector(CommentEntity.class)
						.where("dynamic_id", "=", messageEntity.getId()).findAll();
				if (list_com!=null) {
					messageEntity.setCommentEntities(list_com);
				}
				//查询原动态
				if (messageEntity.getOriginalDynamicId()!=null) {
					CampusDynamicEntity e = db.selector(CampusDynamicEntity.class).where("id", "=", messageEntity.getOriginalDynamicId()).findFirst();
					if (e!=null) {
						// 查询图片
						List<FileRelatedEntity> list2 = db
								.selector(FileRelatedEntity.class)
								.where("relatedId", "=", e.getId())
								.findAll();
						if (list2!=null) {
							e.setImgList(list2);
						}
					}
					messageEntity.setOriginalDynamic(e);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();	
			messageEntity = null;
		}
		return messageEntity;
	}

	/**
	 * 根据Id分页查询
	 */
	public List<CampusDynamicEntity> searchCampusDynamicEntity(int limit, Long id, int type) {
		List<CampusDynamicEntity> result = null;
		try {
			// 查某人某条件下第一页的消息，每次要用新id查，因为每次新收到的消息id不一样
			if (id == null) {
				// A null id becomes 0, which takes the else branch and matches only rows with ids
				// below 0.
				id = 0L;
			}
			// Matches status 0, 1 or null; each query below ANDs this group with its type, show
			// and id conditions.
			WhereBuilder wl1 = WhereBuilder
					.b("status", "=", 0).or("status", "=", 1).or("status", "=", null);
			// Example: limit 20 and id 500 return up to 20 rows with ids below 500, highest first,
			// and the last row's id becomes the cursor for the next call.
			if (id == -1) {
				// 当ID==-1的时候查询第一页
				result = db.selector(CampusDynamicEntity.class)
						.where("type", "=", type).and("show", "=", 0)
						.and(wl1)
						.orderBy("id", true).limit(limit).findAll();
			} else {
				// id>0的时候查询id小于字段id的数据
				result = db
						.selector(CampusDynamicEntity.class).where("type", "=", type)
						.and("id", "<", id).and("show", "=", 0)
						.and(wl1)
						.orderBy("id", true).limit(limit).findAll();
			}
			if (result != null) {
				for (CampusDynamicEntity messageEntity : result) {
					// 查询图片
					List<FileRelatedEntity> list = db
							.selector(FileRelatedEntity.class)
							.where("relatedId", "=", messageEntity.getId()).findAll();
					if (list!=null) {
						messageEntity.setImgList(list);
					}
					List<CommentEntity> list_com = db
							.selector(CommentEntity.class)
							.where("dynamic_id", "=", messageEntity.getId()).findAll();
					if (list_com!=null) {
						messageEntity.setCommentEntities(list_com);
					}
					//查询原动态
					Integer originDynamicId=messageEntity.getOriginalDynamicId();
					if (originDynamicId!=null) {
						// searchCampusCircleEntity returns the original with its images, comments
						// and its own original already attached, and the query below then sets its
						// images again.
						CampusDynamicEntity e = this.searchCampusCircleEntity (Long.parseLong(""+originDynamicId));
						if (e!=null) {
							// 查询图片
							List<FileRelatedEntity> list2 = db
									.selector(FileRelatedEntity.class)
									.where("relatedId", "=", e.getId())
									.findAll();
							if (list2!=null) {
								e.setImgList(list2);
							}
						}
						messageEntity.setOriginalDynamic(e);
					}
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	/**
	 * 多少条
	 */
	public int totalCount(int type) {
		int all_count = 0;
		try {
			// Counts every shown row of the type; unlike the page query, it does not filter on
			// status.
			DbModel row = db
					.selector(CampusDynamicEntity.class)
					.select(new String[] { "count(id) all_count " }).where("type", "=", type)
					.and("show", "=", 0).findFirst();
			if (row !=null) {
				all_count=row.getInt("all_count", 0);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return all_count;
	}

	/**
	 * 点赞
	 */
	public void updateZanById(Long id, int upvoteNum) {
		try {
			SqlInfo s = new SqlInfo();
			// Overwrites upvoteNum with the given value instead of adding to it, so the caller
			// passes the new total.
			s.setSql("update CampusDynamicEntity set upvoteNum="+upvoteNum+" where id="+id);
			db.execNonQuery(s);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
