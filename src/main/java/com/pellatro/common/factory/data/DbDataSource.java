/*
 * A database-backed source that delivers a list of records to a success callback.
 */
package com.pellatro.common.factory.data;

import java.util.List;

public interface DbDataSource<Data> extends DataSource {
    //加载数据
    void load(SuccedCallback<List<Data>> callback);
}
