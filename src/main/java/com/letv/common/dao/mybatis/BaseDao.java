package com.letv.common.dao.mybatis;

import java.util.List;

import org.mybatis.spring.support.SqlSessionDaoSupport;
import org.springframework.dao.DataAccessException;

/**
 * classMethod is the mapped statement id, written as namespace.statementId.
 */
public abstract class BaseDao<T> extends SqlSessionDaoSupport{
	
	/**
	 * 插入数据
	 * 
	 * @param classMethod
	 *            类名.方法ID
	 * @param entity
	 *            实体类
	 * @return boolean 插入条数大于0返回true，否则false
	 * @throws DataAccessException
	 */
	public boolean insert(String classMethod, T entity)
			throws DataAccessException {
		boolean flag = false;
		try {
			int result = getSqlSession().insert(classMethod, entity);
			// A statement that matches no row yields false rather than an exception; callers must
			// check the flag.
			flag = result > 0;
		} catch (DataAccessException e) {
			throw e;
		}
		return flag;
    }

	/**
	 * 更新数据
	 * 
	 * @param classMethod
	 * @param entity
	 * @return
	 * @throws DataAccessException
	 */
	public boolean update(String classMethod, T entity)
			throws DataAccessException {
		boolean flag = false;
		try {
			int result = getSqlSession().update(classMethod, entity);
			flag = result > 0;
		} catch (DataAccessException e) {
			throw e;
		}
		return flag;
    }
	
	/**
	 * 返回查询结果集的总条数
	 * @param classMethod
	 * @param entity
	 * @return
	 * @throws DataAccessException
	 */
	public Object queryCountForObject(String classMethod, Object entity) throws DataAccessException{  
		Object result = null;
		try {
			// The count comes back as whatever result type the mapping declares; callers cast it
			// themselves.
			result = getSqlSession().selectOne(classMethod,entity);
		} catch (DataAccessException e) {
			throw e;
		}
		return result;
    }

	/**
	 * 获取单条对象
	 * 
	 * @param classMethod
	 * @param entity
	 * @return
	 * @throws DataAccessException
	 */
	public T queryForObject(String classMethod, T entity) throws DataAccessException {
    	T result = null;
		try {
			// The result is not checked against T, so a statement mapped to another result type
			// fails with ClassCastException at the caller, not here. selectOne gives null for no
			// row and fails for more than one.
			result = getSqlSession().selectOne(classMethod, entity);
		} catch (DataAccessException e) {
			throw e;
		}
		return result;
    }
    
    public List<T> queryForList(String classMethod, T entity) throws DataAccessException{
    	List<T> result = null;
		try {
			// No matching rows gives an empty list.
			result = getSqlSession().selectList(classMethod, entity);
		} catch (DataAccessException e) {
			throw e;
		}
		return result;
    }
    
    /**
     * 查询符合条件的所有数据
     * @param classMethod
     * @return
     * @throws DataAccessException
     */
    public List<T> queryForList(String classMethod) throws DataAccessException{
    	List<T> result = null;
		try {
			result = getSqlSession().selectList(classMethod);
		} catch (DataAccessException e) {
			throw e;
		}
		return result;
    }
    
    /**
     * 删除数据
     * 
     * @param classMethod
     * @param entity
     * @return boolean 删除数据成功为true,否则为false
     * @throws DataAccessException
     */
    public boolean delete(String classMethod, T entity) throws DataAccessException{
    	boolean flag = false;
    	try {
    		int result = getSqlSession().delete(classMethod, entity);
    		flag = result > 0;
    	} catch(DataAccessException e) {
    		throw e;
    	}
    	return flag;
    }
}
