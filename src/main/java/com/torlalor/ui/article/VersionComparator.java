/*
 * Orders ArticleEntity objects by version, highest first, for sorting loaded pages. Objects of any
 * other type fail the cast in compare.
 */
package com.torlalor.ui.article;

import com.torlalor.entity.ArticleEntity;

import java.util.Comparator;

class VersionComparator implements Comparator{

    final DataLoadCallback listener;

    VersionComparator(DataLoadCallback listener){
        this.listener = listener;
    }

    /**
     * 将版本号大的放在前面
     * @param t1
     * @param t2
     * @return
     */
    public int compareVersion(ArticleEntity t1,ArticleEntity t2){
        // Versions 5 and 3 give -1, so 5 sorts first, and equal versions give 0. Comparing instead
        // of subtracting avoids overflow with large version values.
        return t1.getVersion()>t2.getVersion()?-1:(t1.getVersion()<t2.getVersion()?1:0);
    }

    @Override
    public int compare(Object t1, Object t2) {
        return compareVersion((ArticleEntity)t1,(ArticleEntity)t2);
    }
}
