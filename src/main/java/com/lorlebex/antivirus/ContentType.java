package com.lorlebex.antivirus;

/**
 * Kind of a feed entry; NewsItem marks itself as News.
 */
public enum ContentType {
    News
}
