package com.lanbetix.push.view;

public class NoticeTimerException extends RuntimeException
{
}
