package com.lanbetix.push.view;

public class NoticeSlideException extends RuntimeException
{
}
