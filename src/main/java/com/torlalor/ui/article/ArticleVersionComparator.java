/*
 * Orders articles by version, highest first, so that results are sorted before they are appended.
 */
package com.torlalor.ui.article;

import com.torlalor.entity.ArticleEntity;

import java.util.Comparator;

/**
 * 按照版本号排序
 */
class ArticleVersionComparator implements Comparator {
    final private ZhuanlanResultListener resultHandler;
    ArticleVersionComparator(ZhuanlanResultListener resultHandler){
        this.resultHandler=resultHandler;
    }
    public int compareVersion(ArticleEntity a1,ArticleEntity a2){
        // Compares the values instead of subtracting them, so large long versions cannot overflow.
        // For example, versions 3, 7 and 5 sort to 7, 5, 3.
        return (a1.getVersion() > a2.getVersion() ? -1 : (a1.getVersion() < a2.getVersion() ? 1 : 0));
    }
    @Override
    public int compare(Object o1, Object o2) {
        return compareVersion((ArticleEntity) o1,(ArticleEntity) o2);
    }
}
