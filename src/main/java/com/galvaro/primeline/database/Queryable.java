/*
 * CRUD contract in which T1 is read, updated and deleted, while insert takes T2.
 */
package com.galvaro.primeline.database;

import java.util.List;

public interface Queryable<T1,T2> {

    public List<T1> FindAll();

    public void insert(T2 model);

    public T1 findbyId(T1 model);

    public void update(T1 model);

    public void deleteAll();

    public void deleteById(T1 model);
}
