package com.lanbetix.push.view;

public class NoticeLayoutException extends RuntimeException
{
}
