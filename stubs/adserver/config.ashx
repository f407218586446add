{"rations":[{"nid":"n1","type":9,"name":"first","key":"k1","weight":70},
{"nid":"n2","type":27,"name":"second","key":"k2","weight":30}]}
