package com.lanbetix.push.view;

public class NoticeRenderException extends RuntimeException
{
}
