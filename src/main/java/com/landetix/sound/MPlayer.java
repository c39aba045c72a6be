package com.landetix.sound;

/**
 * 배경음 플레이어 자리. Sound는 native 플레이어를 쓰므로 필드만 남아 있다.
 */
public class MPlayer
{
}
