// Stand-in for the Select query of the ActiveAndroid ORM (not served by Maven Central): only the
// members this app calls.
package com.activeandroid.query;

import com.activeandroid.Model;

/**
 * new Select().from(Type.class) starts a query over all columns of Type's table.
 */
public final class Select {

    public From from(Class<? extends Model> table) {
        return new From(table);
    }
}
