// Stand-in for the Aliyun player SDK's InfoCode: the info kinds the player view reports.
package com.aliyun.player.bean;

public enum InfoCode {
    CurrentPosition
}
