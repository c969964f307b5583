package com.lanbetix.push.view;

public class NoticeStateException extends RuntimeException
{
}
