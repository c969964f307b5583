package com.lanbetix.push.view;

public class NoticeImageException extends RuntimeException
{
}
