package com.brivoza.app.Events;

/**
 * Description：TODO 锁定状态的event，在这个event由控制面板同步开关状况
 */
public class EventSynchronization {
    /**
     * All switches and times are ints. Any field never set reads 0.
     */
    public int wind_speed; // 风速
    public int air_fresh; // 新鲜度
    public int air_exhaust; // 空气排放度
    public int remove_smell; // 关闭除臭
    public int inhi_bacter; // 关闭抑菌
    public int apply_heat; // 关闭供热
    public int rich_oxygen; // 关闭富氧
    public int start_time; // 开启时间
    public int stop_time; // 关闭时间
}
